// Stand-in for the JVerification one-key login SDK (not served): the pre-login answer.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
