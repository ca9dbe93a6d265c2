/*
 * Message event kinds; each constant's fixed code is what getNumber returns.
 */
package push.types;

import proto.NumberedEnum;

/**
 * 
 * 消息相关的事件
 * 
 *
 */
public enum MessageEvent implements NumberedEnum {
	// 未知
	UNKNOWN_EVENT(0),
	// 消息到达
	MESSAGE_DELIVERED(1),
	// 消息打开
	MESSAGE_OPEN(2);

	public final int code;

	private MessageEvent(int code) {
		this.code = code;
	}

	@Override
	public final int getNumber() {
		return code;
	}
}
