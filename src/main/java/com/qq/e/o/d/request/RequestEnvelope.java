package com.qq.e.o.d.request;

/**
 * What goes over the wire both ways: the head and the body, each a JSON text of its own. The
 * retry count is the number of attempts made with this envelope.
 */
public class RequestEnvelope {
    private String head;
    private String body;
    private int retryCount;

    public RequestEnvelope() {
    }

    /**
     * Takes JSON text, not a RequestHead; serialise the head first.
     */
    public void setHead(String head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Counts attempts with this same envelope; nothing here bounds it.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
