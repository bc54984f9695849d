/*
 * Callback pair for a background load: one receives the loaded RSS entry list, the other signals a
 * connection condition.
 */
package best.shaders.minecraft.chcat.interfaces;

import best.shaders.minecraft.chcat.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {

    void onLoadFinished(List<RSSEntry> result);

    void onConnectionInternet();
}
