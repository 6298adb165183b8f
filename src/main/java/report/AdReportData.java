package report;

import com.windmill.sdk.models.AdInfo;

/**
 * 一次广告展示的上报数据，经 EventBus 发给 App，由 App 上传 eCPM。
 * pageName / scene / position 是同一个字段（广告所在场景）；时间都是秒级时间戳。
 * adType：1 横幅，2 原生，3 插屏，4 激励，5 开屏。
 */
public class AdReportData {
    private String scene;
    private int adType;
    private String adConfigId;
    private String positionId;
    private String adId;
    private String adUuid;
    private long dramaId;
    private long loadTime;
    private long showTime;
    private long clickTime;
    private long closeTime;
    private long playTime;
    private long reportTime;
    private AdInfo adInfo;
    private boolean rewarded;

    public AdReportData() {
    }

    public AdReportData copy() {
        AdReportData c = new AdReportData();
        c.scene = scene;
        c.adType = adType;
        c.adConfigId = adConfigId;
        c.positionId = positionId;
        c.adId = adId;
        c.adUuid = adUuid;
        c.dramaId = dramaId;
        c.loadTime = loadTime;
        c.showTime = showTime;
        c.clickTime = clickTime;
        c.closeTime = closeTime;
        c.playTime = playTime;
        c.reportTime = reportTime;
        c.adInfo = adInfo;
        c.rewarded = rewarded;
        return c;
    }

    /** 记下展示的广告信息和上报时间 */
    public void fillAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.reportTime = System.currentTimeMillis() / 1000;
    }

    /** 激励视频发放奖励 */
    public void setReward(AdInfo adInfo) {
        fillAdInfo(adInfo);
        this.rewarded = true;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPageName() {
        return scene;
    }

    public void setPageName(String pageName) {
        this.scene = pageName;
    }

    public String getPosition() {
        return scene;
    }

    public void setPosition(String position) {
        this.scene = position;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdConfigId() {
        return adConfigId;
    }

    public void setAdConfigId(String adConfigId) {
        this.adConfigId = adConfigId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    public long getDramaId() {
        return dramaId;
    }

    public void setDramaId(long dramaId) {
        this.dramaId = dramaId;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String toString() {
        return "AdReportData{scene='" + scene + "', adType=" + adType + ", adConfigId='" + adConfigId
                + "', positionId='" + positionId + "', adId='" + adId + "', adUuid='" + adUuid
                + "', dramaId=" + dramaId + ", rewarded=" + rewarded + ", adInfo=" + adInfo + "}";
    }
}
