/*
 * Supplies the OAID for the IDParams interface by delegating to OaidHelper with the Context given
 * at construction.
 */
package data;

import android.content.Context;

import com.sdk.engine.IDParams;

import utils.OaidHelper;

public class CustomParams implements IDParams {
    private final Context mContext;

    public CustomParams(Context context){
        mContext = context;
    }

    @Override
    public String getOaid() {
        return OaidHelper.obtainOaid(mContext);
    }

}
