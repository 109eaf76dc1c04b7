// Stand-in for the Kiip reward SDK, which no registry serves: sessions open and close with no reward.
package me.kiip.sdk;

public class Kiip {

    private static final Kiip INSTANCE = new Kiip();

    public interface Callback {

        void onFinished(Kiip kiip, Poptart poptart);

        void onFailed(Kiip kiip, Exception e);
    }

    public static Kiip getInstance() {
        return INSTANCE;
    }

    public void startSession(Callback callback) {
        callback.onFinished(this, null);
    }

    public void endSession(Callback callback) {
        callback.onFinished(this, null);
    }
}
