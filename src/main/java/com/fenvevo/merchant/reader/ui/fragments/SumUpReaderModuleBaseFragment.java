package com.fenvevo.merchant.reader.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the reader module's screens.
 */
public abstract class SumUpReaderModuleBaseFragment extends Fragment {
}
