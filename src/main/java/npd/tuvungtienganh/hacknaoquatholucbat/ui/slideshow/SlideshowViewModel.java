/*
 * Holds one fixed placeholder string in a LiveData for a slideshow screen to observe; the
 * constructor sets it, and nothing changes it afterwards.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
