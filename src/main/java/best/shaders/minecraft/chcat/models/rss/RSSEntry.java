package best.shaders.minecraft.chcat.models.rss;

/**
 * An entry of a loaded RSS feed, as IAsyncTask hands the list on.
 */
public class RSSEntry {
}
