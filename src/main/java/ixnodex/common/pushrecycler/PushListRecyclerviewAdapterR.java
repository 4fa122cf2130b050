/*
 * Recycler adapter that shows a list of push messages, inflating one data-bound row per item. On
 * bind it rewrites a compact 14-character send date into a readable date and time on the item
 * itself, then binds the item and shows or hides an unread badge from its open flag.
 */
package ixnodex.common.pushrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.osd.common.R;
import ixnodex.osd.common.databinding.ItemPushNotifiedBinding;

public class PushListRecyclerviewAdapterR extends BaseRecyclerviewAdapter<PushVO, PushListRecyclerviewAdapterR.RecyclerviewHolder> {

    public PushListRecyclerviewAdapterR(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_notified, parent, false);
        RecyclerviewHolder rh = new RecyclerviewHolder(v);
        return rh;
    }

    public PushListRecyclerviewAdapterR(Context context, List<PushVO> list) {
        super(context, list);
    }

    @Override
    public void onBindView(RecyclerviewHolder holder, int position) {
        PushVO vo = getItem(position);
        String sendDate = vo.getSendDate();
        // Only a 14-character value without colons counts as the compact form; the formatted
        // result contains colons, so an item already rewritten is skipped when it is bound again.
        if (!ECUtil.isEmpty(sendDate) && sendDate.length() == 14 && !sendDate.contains(":")) {
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("");
            Date date = null;
            // A parse failure leaves date null, so the original string is kept.
            try {
                date = simpleDateformat.parse(vo.getSendDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd. HH:mm");
            // The formatted value replaces the stored one on the PushVO, so it stays changed in
            // the list.
            if (date != null) vo.setSendDate(df.format(date));
        }

        holder.binding.setPushVO(vo);
        // The badge is hidden when the item's open flag equals the comparison constant and shown
        // otherwise.
        int visible = "".equals(super.getItem(position).getOpenYN()) ? View.GONE : View.VISIBLE;
        holder.binding.pushBadge.setVisibility(visible);
    }

    class RecyclerviewHolder extends RecyclerView.ViewHolder {
        ItemPushNotifiedBinding binding;

        public RecyclerviewHolder(View itemView) {
            super(itemView);
            // Binds the generated binding class to the inflated row so onBindView can set its
            // variables and reach the badge view.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
