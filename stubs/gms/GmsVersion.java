// Stand-in for GOOGLE_PLAY_SERVICES_VERSION_CODE.
package gms;

public class GmsVersion {
    public static final int code = 12451000;
}
