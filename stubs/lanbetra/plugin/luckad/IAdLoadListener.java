/*
 * Stand-in for the listener interface of the maker's LuckAd ad library, which no registry serves.
 * Only the member that this app calls.
 */
package lanbetra.plugin.luckad;

public interface IAdLoadListener {
    void onLoadSuccess();
}
