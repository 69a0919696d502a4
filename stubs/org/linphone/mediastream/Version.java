// Stand-in for the Linphone SDK's org.linphone.mediastream.Version: the stand-in core carries no video.
package org.linphone.mediastream;

public class Version {
    public static boolean isVideoCapable() {
        return false;
    }
}
