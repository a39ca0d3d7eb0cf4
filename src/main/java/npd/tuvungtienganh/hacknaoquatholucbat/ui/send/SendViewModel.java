/*
 * Holds one fixed placeholder string in a LiveData for a send screen to observe; the constructor
 * sets it, and nothing changes it afterwards.
 */
package npd.tuvungtienganh.hacknaoquatholucbat.ui.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SendViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is send fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
