/*
 * Message kinds; each constant carries a fixed numeric code that getNumber returns.
 */
package push.types;

import proto.NumberedEnum;

/**
 * 
 * 消息类型
 * 
 *
 */
public enum MessageType implements NumberedEnum {
	// 未知类型
	UNKNOWN(0),
	// 数据消息
	DATA_MESSAGE(1),
	// Topic消息
	TOPIC(2),
	// 通知消息
	DISPLAY_NOTIFICATION(3);

	public final int code;

	private MessageType(int code) {
		this.code = code;
	}

	@Override
	public final int getNumber() {
		return code;
	}
}
