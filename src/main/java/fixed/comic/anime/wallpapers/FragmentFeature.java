/*
 * Grid fragment with no overrides, so every behaviour comes from FragmentBase.
 */
package fixed.comic.anime.wallpapers;

public class FragmentFeature extends FragmentBase {

}
