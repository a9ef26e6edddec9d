// Stand-in for the UC game SDK's game parameters (a sign-in and billing service, not rebuilt here).
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int mGameId;
    private UCOrientation mOrientation;

    public void setGameId(int nGameId) {
        mGameId = nGameId;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }

    @Override
    public String toString() {
        return "gameId=" + mGameId + " orientation=" + mOrientation;
    }
}
