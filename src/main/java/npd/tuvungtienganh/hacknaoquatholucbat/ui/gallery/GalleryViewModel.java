/*
 * Holds one fixed placeholder string in a LiveData so a gallery screen can observe it; the
 * constructor sets it, and nothing changes it afterwards.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
