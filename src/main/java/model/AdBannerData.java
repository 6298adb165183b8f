package model;

/**
 * 服务端下发的一个广告位（guanggaowei）。
 * placementId / url / adCode 都是 WindMill 广告位 ID（GuangGaoBean.guanggaoweiid），
 * id / adId 是服务端广告位记录的 id，configId 是本次下发的 log_id。
 */
public class AdBannerData {
    private final String id;
    private final String placementId;
    private final String configId;
    private final Integer rank;

    public AdBannerData(String id, String placementId, String configId, Integer rank) {
        this.id = id;
        this.placementId = placementId;
        this.configId = configId;
        this.rank = rank;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUrl() {
        return placementId;
    }

    public String getAdCode() {
        return placementId;
    }

    public String getId() {
        return id;
    }

    public String getAdId() {
        return id;
    }

    public String getConfigId() {
        return configId;
    }

    /** 在同类广告位列表中的次序，从 1 开始 */
    public Integer getRank() {
        return rank;
    }

    @Override
    public String toString() {
        return "AdBannerData{id='" + id + "', placementId='" + placementId + "', configId='" + configId
                + "', rank=" + rank + "}";
    }
}
