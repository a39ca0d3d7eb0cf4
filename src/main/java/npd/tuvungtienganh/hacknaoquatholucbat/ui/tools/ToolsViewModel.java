/*
 * Holds one fixed placeholder string in a LiveData for a tools screen to observe; the constructor
 * sets it, and nothing changes it afterwards.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.tools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ToolsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is tools fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
