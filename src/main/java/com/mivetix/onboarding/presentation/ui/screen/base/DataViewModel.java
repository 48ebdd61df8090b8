package com.mivetix.onboarding.presentation.ui.screen.base;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the data of a screen's view model in a LiveData, starting with {@link #getInitialData()}.
 * Kotlin subclasses read and write it as {@code data} or {@code getData()}/{@code setData()}.
 */
public abstract class DataViewModel<Data> extends ViewModel {

    @Nullable
    private MutableLiveData<Data> mutableLiveData;

    /**
     * The data the screen starts with, read on first access.
     */
    public abstract Data getInitialData();

    private MutableLiveData<Data> mutableLiveData() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>(getInitialData());
        }
        return mutableLiveData;
    }

    public LiveData<Data> getLiveData() {
        return mutableLiveData();
    }

    @Nullable
    public Data getData() {
        return mutableLiveData().getValue();
    }

    /**
     * Must be called on the main thread, as the use cases of the view models run there.
     */
    public void setData(@Nullable Data data) {
        mutableLiveData().setValue(data);
    }
}
