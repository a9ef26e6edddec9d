// Stand-in for the UC game SDK's screen orientation (a sign-in and billing service, not rebuilt here).
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
