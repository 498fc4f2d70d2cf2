// Stand-in for the JVerification one-key login SDK (not served): a request answer.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
