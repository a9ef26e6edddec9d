// Stand-in for the UC game SDK's parameter map (a sign-in and billing service, not rebuilt here).
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
