/*
 * Shows the notification center: on creation it fetches the first page of push messages and shows
 * either the list or an empty view. Tapping a message whose open flag matches a constant reports
 * it as opened and hides its badge on success. The main screen is then launched with the message
 * link, and this screen finishes. Reaching the bottom of the list requests the next page, guarded
 * by page and isPaging, and appends the result to the same adapter.
 */
package com.zenridor.shillaJpMobile.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.databinding.IncPushNotifiedBinding;

import java.util.ArrayList;
import java.util.List;

import app.support.MenuItem;
import app.support.NotificationHelper;
import app.support.PrefStore;
import app.support.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.pushrecycler.PushListRecyclerviewAdapterR;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class PushListActivity extends Activity implements View.OnClickListener {

    private IncPushNotifiedBinding binding;
    private Context context;
    /**
     * Created once, on the first successful non-empty page. Later pages are appended to it, and
     * item clicks read their data from it.
     */
    private PushListRecyclerviewAdapterR recyclerviewAdapter;

    public List<PushVO> pushVOList = new ArrayList<>();

    // now page(skip)
    private String page = BR.a(""); // 현재
    // paging
    private boolean isPaging = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.inc_push_notified);

        context = this;

        // 알림센터
        selectPushPortalMsgList();
    }

    // 백 버튼 클릭시 동작
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the slide-out animation. False is returned for every key,
        // and for other keys the result of super.onKeyDown is dropped.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DebugLog.d(BR.a(""));
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;
            default:
                super.onKeyDown(keyCode, event);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back image button is handled, so clicks from any other view do nothing.
        if( v.getId() == R.id.push_settiing_navi_back_imagebutton ){
            finish();
            overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
        }
    }

    private void selectPushPortalMsgList() {
        // Loads the first page. Both callbacks dismiss the progress dialog before doing anything
        // else.
        RetrofitUtil.selectTPingPushList(context, NetworkUtil.unscramble(""), BR.a(""), NetworkUtil.unscramble("")).enqueue(new Callback<PushListVO>() {
            @Override
            public void onFailure(Call<PushListVO> call, Throwable t) {
                OProgressDialogManager.getInstance().dismiss(context);
                DebugLog.d(PushPortalUtil.unscramble(""));
                pushNotifiedView(false);
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
                OProgressDialogManager.getInstance().dismiss(context);

                if (response.isSuccessful()) {
                    // Only a result code equal to this constant fills the list. Any other code
                    // just logs and leaves both views as they are.
                    if (PushPortalUtil.unscramble("").equals(response.body().getResultCode())) {
                        DebugLog.d(JsInterface.unscramble(""));
                        DebugLog.d(PushPortalUtil.unscramble("") + response.body().toString());

                        List<PushVO> pushVOList = response.body().getPushVOList();

                        // A null or empty list shows the empty view instead of the recycler.
                        if (pushVOList != null && pushVOList.size() >= 1) {
                            pushNotifiedView(true);
                            // 2.adapter class
                            recyclerviewAdapter = new PushListRecyclerviewAdapterR(PushListActivity.this, pushVOList);
                            // 클릭 시 이벤트
                            recyclerviewAdapter.setOnItemClickListener(new BaseRecyclerviewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // The item is read from the adapter, so rows appended by
                                    // paging resolve as well.
                                    PushVO item = recyclerviewAdapter.getItem(position);
                                    String pushSeq = item.getPushSeq();
                                    String pushMobileSeq = item.getPushMobileSeq();

                                    DebugLog.d(PrefStore.unscramble("") + pushSeq);
                                    // [푸시 메세지 오픈 확인 API 호출]
                                    // 확인 성공 시 뱃지를 숨긴다.
                                    String openYN = item.getOpenYN();
                                    // The open report is sent only for items whose open flag
                                    // equals this constant. Other items go straight to navigation.
                                    if (androidx.databinding.library.baseAdapters.BR.a("").equals(openYN)) {
                                        RetrofitUtil.pushOpenConfirm(PushListActivity.this, pushSeq, pushMobileSeq, PrefStore.unscramble("")).enqueue(new Callback<ResultVO>() {
                                            @Override
                                            public void onFailure(Call<ResultVO> call, Throwable t) {
                                                DebugLog.d(ixnodex.osd.common.BR.a(""));
                                                t.printStackTrace();
                                            }

                                            @Override
                                            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                                                if (response.isSuccessful()) {
                                                    if (NetworkUtil.unscramble("").equals(response.body().getResultCode())) {
                                                        DebugLog.d(ixnodex.osd.common.BR.a(""));
                                                        // v is the clicked row, so only that row's badge is
                                                        // hidden.
                                                        v.findViewById(R.id.push_badge).setVisibility(View.GONE);
                                                    } else {
                                                        DebugLog.d(ixnodex.osd.common.BR.a("") + response.body().getResultCode());
                                                        DebugLog.d(NetworkUtil.unscramble("") + response.body().getResultMsg());
                                                    }
                                                } else {
                                                    DebugLog.d(NetworkUtil.unscramble(""));
                                                }
                                            }
                                        });

                                    }

                                    // 링크 주소를 넘겨 메인 화면으로 이동
                                    DebugLog.d(androidx.databinding.library.baseAdapters.BR.a("") + item.getLinkURL());
                                    // Navigation does not wait for the open report.
                                    // itemClickGotoMain finishes this activity, so that reply can
                                    // arrive after the screen has closed.
                                    itemClickGotoMain(item.getLinkURL());
                                }
                            });
                            // 3.setLayoutManager
                            binding.notifiedRecyclerview.setLayoutManager(new LinearLayoutManager(PushListActivity.this, LinearLayoutManager.VERTICAL, false));
                            binding.notifiedRecyclerview.setAdapter(recyclerviewAdapter);
                            binding.notifiedRecyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    // When canScrollVertically(-1) is false the list is at the
                                    // top, which is only logged; otherwise, when
                                    // canScrollVertically(1) is false the list is at the bottom,
                                    // which triggers paging. At the bottom, isPaging is cleared
                                    // before the request, so further scroll events send nothing
                                    // until fnAddPushList sets it again. page is parsed as an
                                    // integer and advanced first, so if page holds "3", the
                                    // request asks for "4".
                                    if (!binding.notifiedRecyclerview.canScrollVertically(-1)) {
                                        // 최상단 도착
                                        DebugLog.d(MenuItem.unscramble(""));
                                    } else if (!binding.notifiedRecyclerview.canScrollVertically(1)) {
                                        // 최하단 도착
                                        // paging 가능여부 체크
                                        if (!isPaging) return;
                                        // no further page until this one is answered
                                        isPaging = false;
                                        // now page number String to int convert
                                        page = String.valueOf((Integer.valueOf(page) + 1));
                                        // paging api call
                                        fnAddPushList(page);
                                    }
                                }
                            });

                        } else {
                            pushNotifiedView(false);
                        }

                    } else {
                        // No view is toggled on this path. The result code and message are only
                        // logged.
                        DebugLog.d(JsInterface.unscramble("") + response.body().getResultCode());
                        DebugLog.d(PushPortalUtil.unscramble("") + response.body().getResultMsg());
                    }
                } else {
                    // An unsuccessful HTTP status shows the empty view.
                    DebugLog.d(JsInterface.unscramble(""));
                    pushNotifiedView(false);
                }
            }
        });
    }

    // active paging api
    // add message list with skipMsgCount
    private void fnAddPushList(String skip) {

        RetrofitUtil.selectTPingPushList(context, BR.a(""), NetworkUtil.unscramble(""), skip).enqueue(new Callback<PushListVO>() {
            @Override
            public void onFailure(Call<PushListVO> call, Throwable t) {

                OProgressDialogManager.getInstance().dismiss(context);
                DebugLog.d(NotificationHelper.unscramble(""));
                // Any failure leaves isPaging false, so no later scroll requests another page, and
                // page keeps its advanced value.
                isPaging = false;
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
                // progress
                OProgressDialogManager.getInstance().dismiss(context);
                // error
                if (!response.isSuccessful()) {
                    isPaging = false;
                    return;
                }

                DebugLog.d(BR.a("") + response.body().toString());

                List<PushVO> pushVOList = response.body().getPushVOList();

                // An empty page stops paging in the same way, which treats it as the end of the
                // list.
                if (pushVOList == null || pushVOList.size() < 1) {
                    isPaging = false;
                    return;
                }

                // The result code is checked only after the list, so an empty page stops paging
                // whatever its code.
                if (!NotificationHelper.unscramble("").equals(response.body().getResultCode())) {
                    isPaging = false;
                    return;
                }

                DebugLog.d(BR.a("") + skip);
                recyclerviewAdapter.addItems(pushVOList);
                // Only a successful, non-empty page turns paging back on for the next time the
                // bottom is reached.
                isPaging = true;


            }
        });
    }


    // 메인 화면 호출
    private void itemClickGotoMain(String linkURL){

        try {
            // The action comes from ActionManager. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
            // existing instance of the target activity to the front instead of starting a new one.
            Intent intent = new Intent( ActionManager.ecaction(context) );
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(NetworkUtil.unscramble(""), 1);

            Bundle b = new Bundle();
            b.putString(BR.a(""), linkURL);
            b.putString(NetworkUtil.unscramble(""), BR.a(""));
            // The link is carried in a nested Bundle stored as a single extra.
            intent.putExtra(NetworkUtil.unscramble(""), b);
            startActivity(intent);

        }catch(Exception e){
            // 실행할 수 없으면 무시하고 종료
        }

        // This runs whether or not the launch succeeded, because any exception from building or
        // starting the intent is swallowed.
        finish();
    }

    //	푸쉬알림 뷰 처리
    private void pushNotifiedView(boolean push_yn) {
        DebugLog.d(BR.a("") + push_yn);
        // After each call exactly one of the recycler and the empty-state view is visible.
        if (push_yn) {
            binding.notifiedRecyclerview.setVisibility(View.VISIBLE);
            binding.imptyNotified.setVisibility(View.GONE);
        } else {
            binding.notifiedRecyclerview.setVisibility(View.GONE);
            binding.imptyNotified.setVisibility(View.VISIBLE);
        }
    }
}
