// Stand-in for the UC game SDK's order, handed to the pay events (a sign-in and billing service, not rebuilt here).
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
