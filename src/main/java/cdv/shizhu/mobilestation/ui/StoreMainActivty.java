package cdv.shizhu.mobilestation.ui;

/**
 * A screen of the larger app; here it shows only its title.
 */
public class StoreMainActivty extends AbsActionUI {
}
