package ixnodex.osd.common.zxing.ec;

// Holds the screen that listens for states sent between activities.
public class CommunicationBetweenActivity {
    public interface OnCustomStateListener {
    }

    private static final CommunicationBetweenActivity instance = new CommunicationBetweenActivity();
    private OnCustomStateListener listener;

    public static CommunicationBetweenActivity getInstance() {
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }
}
