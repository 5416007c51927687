/*
 * Carries one ticker message's content, receiver and sender. AutoScrollTextView reads only the
 * content and renders it as HTML; the receiver and sender fields have setters but no getters here.
 */
package com.talritia.ggg.data;

/**
 * Holds message fields; only the content has a getter here.
 */
public final class ScrollMessage {
	private String content;
	private String receiverName;
	private int receiverId;
	private String senderName;
	private int senderId;

	public final String getContent() {
		return content;
	}

	public final void setContent(String s) {
		content = s;
	}

	public final void setReceiverName(String s) {
		receiverName = s;
	}

	public final void setReceiverId(int i) {
		receiverId = i;
	}

	public final void setSenderName(String s) {
		senderName = s;
	}

	public final void setSenderId(int i) {
		senderId = i;
	}
}
