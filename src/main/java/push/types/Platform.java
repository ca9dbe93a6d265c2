/*
 * Device platforms; each constant's fixed code is what getNumber returns.
 */
package push.types;

import proto.NumberedEnum;

/**
 * 
 * 设备平台
 * 
 *
 */
public enum Platform implements NumberedEnum {
	// 未知平台
	UNKNOWN_OS(0),
	// android平台
	ANDROID(1),
	// ios平台
	IOS(2),
	// web
	WEB(3);

	public final int code;

	private Platform(int code) {
		this.code = code;
	}

	@Override
	public final int getNumber() {
		return code;
	}
}
