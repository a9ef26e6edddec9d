// Stand-in for the UC game SDK's error when it is used before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
