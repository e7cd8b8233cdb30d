// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// what a MagicIndicator hands the pager's events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
