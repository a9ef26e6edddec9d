// Stand-in for the NGA ad SDK's rewarded-video listener (an ad service, not rebuilt here).
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    <T extends NGAdController> void onReadyAd(T ad);

    void onErrorAd(int code, String message);

    void onRequestAd();

    void onShowAd();

    void onClickAd();

    void onCompletedAd();

    void onCloseAd();
}
