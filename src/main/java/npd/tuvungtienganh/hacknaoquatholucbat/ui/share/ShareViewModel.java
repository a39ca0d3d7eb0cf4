/*
 * Holds one fixed placeholder string in a LiveData for a share screen to observe; the constructor
 * sets it, and nothing changes it afterwards.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ShareViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ShareViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is share fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
