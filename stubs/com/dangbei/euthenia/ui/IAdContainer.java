/* Stand-in for the DangBei (euthenia) ad SDK's splash container: shows no ad. */
package com.dangbei.euthenia.ui;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void openedNoRemove();
}
