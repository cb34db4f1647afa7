/*
 * Lists goods, showing each item's name, sale price and delivery fee next to a picture that
 * switches sides from row to row. Tapping a row's read_num view builds a cart entry from that
 * item, with quantity 1 and the first value of each attribute preselected, and posts it through
 * MyApiClient. The result shows only as a toast: a success message when the server answers "200",
 * and a network error message on failure.
 */
package com.rallerex.hihx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.ShoppingCartAttribute;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsAdapter extends BaseAdapter{

    List<Goods> news;

    Context mContext;

    public NewsAdapter(List<Goods> news,Context mContext){
        this.news = news;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.news_item,null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.readNum = (TextView) convertView.findViewById(R.id.read_num);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Goods item = news.get(position);

        viewHolder.title.setText(item.getProductName()==null?"":item.getProductName());
        // A zero price is shown as "¥:0" and any other value as "¥" followed by the number, so
        // only the zero case carries a colon.
        viewHolder.content.setText(item.getSalePrice()==0?"¥:0":"¥"+item.getSalePrice());
        viewHolder.time.setText(item.getDeliveryFee()==0?"配送费：¥ 0 ":"配送费：¥"+item.getDeliveryFee());
        // 偶数行图片在左，奇数行图片在右
        viewHolder.img.setVisibility(position%2==0?View.VISIBLE:View.GONE);
        // Both views are set on every bind because rows are recycled. Row 3, for example, hides
        // img and shows img_right, and the picture is then loaded into whichever view is visible.
        viewHolder.img_right.setVisibility(position%2==0?View.GONE:View.VISIBLE);

        GlideUtils.setImageView(item.getPicUrl(),position%2==0? viewHolder.img:viewHolder.img_right);

        // A new listener is attached on each bind, so a recycled row adds the item now at this
        // position rather than the one it showed before.
        viewHolder.readNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("加入购物车...."+position);
                setSavaShoppingCart(item);
            }
        });

        return convertView;
    }

    private void setSavaShoppingCart(Goods data){
        ShoppingCart s = new ShoppingCart();
        // The member number comes from preferences, with 6 used when none is stored.
        s.setMemberNum(PrefUtils.getInt("MemberNum",6));
        s.setSalePrice(data.getSalePrice());
        s.setPrice(data.getPrice());
        s.setProductNum(data.getProductNum());
        s.setQuantity(1);
        List<ShoppingCartAttribute> list = new ArrayList<>();
        // 每个属性默认选第一个值
        for (int i=0;i<data.getList().size();i++){
            ShoppingCartAttribute arr = new ShoppingCartAttribute();
            arr.setAttributeNum(data.getList().get(i).getAttributeNum());
            // An attribute with no values still goes into the list, carrying only its attribute
            // number.
            if(data.getList().get(i).getList().size()>0) {
                arr.setDetailNumber(data.getList().get(i).getList().get(0).getDetailNumber());
                arr.setValueName(data.getList().get(i).getList().get(0).getValueName());
            }
            list.add(arr);
        }
        s.setList(list);
        // The call is asynchronous. A reply whose result is not "200" produces no message at all.
        new MyApiClient().savaShoppingCart(s, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if(stringReturnVo.getResult()!=null&&stringReturnVo.getResult().equals("200")){
                    ToastUtils.showToast("加入购物车成功!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
                LogUtils.d(UIUtils.getString(R.string.net_error));
            }
        });
    }

    /**
     * Caches a row's views in its tag; readNum carries the add-to-cart click listener.
     */
    class ViewHolder{
        TextView content,title,time,readNum;
        ImageView img,img_right;
    }
}
