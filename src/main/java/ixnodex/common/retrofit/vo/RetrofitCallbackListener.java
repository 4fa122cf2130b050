package ixnodex.common.retrofit.vo;

import retrofit2.Call;
import retrofit2.Callback;

// Retrofit callback whose failure goes to onfail.
public abstract class RetrofitCallbackListener<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onfail(call, t);
    }

    public abstract void onfail(Call<T> call, Throwable t);
}
