// Stand-in for MagicIndicator's title position (in the navigator's title row).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
}
