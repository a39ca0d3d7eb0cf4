package npd.tuvungtienganh.hacknaoquatholucbat.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * HomeFragment keeps no state of its own here yet.
 */
public class HomeViewModel extends ViewModel {
}
