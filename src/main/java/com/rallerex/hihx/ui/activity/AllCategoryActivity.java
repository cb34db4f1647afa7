/*
 * Shows a list of goods categories as a four-column grid and opens a category screen when one is
 * tapped. The list arrives through the launching intent. setCreateView binds the views, reads the
 * list, sets up the inherited header and then the grid, because the later steps use both the bound
 * RecyclerView and the list. MyAdapter hands each GoodsCategory to a MyViewHolder, which loads its
 * picture and name and keeps the item for its click handler. SpacesItemDecoration puts a fixed
 * pixel gap around each cell.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.List;

public class AllCategoryActivity extends BaseActivity {

    /**
     * Extra key under which the caller must put a serializable List<GoodsCategory>.
     */
    public static final String INTENT_KEY = "AllCategoryActivity";
    @BindView(R.id.rv_all_category)
    RecyclerView mRecyclerView;
    List<GoodsCategory> mData;

    @Override
    protected View setCreateView() {
        View view = UIUtils.inflate(R.layout.activity_all_category);
        ButterKnife.bind(this, view);
        // The cast is unchecked, so the extra must hold such a list. If the extra is missing,
        // mData stays null, and the adapter later calls size() on it.
        this.mData = (List<GoodsCategory>) getIntent().getSerializableExtra(INTENT_KEY);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The header views are fields inherited from BaseActivity; only the back button and the
        // title stay visible on this screen.
        tv_bs_return.setVisibility(View.VISIBLE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText(UIUtils.getString(R.string.text_all_category));
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 4));
        mRecyclerView.setAdapter(new MyAdapter(mData));
        // addItemDecoration adds to any existing decorations, so calling setItemDecoration a
        // second time would stack the gaps rather than replace them.
        setItemDecoration(2);
    }

    public void setItemDecoration(int px) {
        SpacesItemDecoration decoration = new SpacesItemDecoration(px);
        mRecyclerView.addItemDecoration(decoration);
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * With space 2, horizontal neighbours end up 4 px apart (2 right plus 2 left), and rows
         * end up 4 px apart (2 bottom plus 2 top). Adapter position 0 has a top of 0, while
         * positions 1 to 3 in the same first row get 2.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Every item except the first one gets a top margin
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = space;
        }
    }

    /**
     * Keeps the list reference it is given and binds items by position, so the item count follows
     * the list's size.
     */
    class MyAdapter extends RecyclerView.Adapter<AllCategoryActivity.MyViewHolder> {
        private List<GoodsCategory> data;

        public MyAdapter(List<GoodsCategory> data) {
            this.data = data;
        }

        @Override
        public AllCategoryActivity.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_mine_recycle, parent, false);
            return new AllCategoryActivity.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AllCategoryActivity.MyViewHolder holder, int position) {
            holder.bindData(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * An inner, non-static class, so that onClick can call startActivity on the enclosing
     * activity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * The item last bound to this holder; it stays null until bindData runs, which is why
         * onClick checks it.
         */
        GoodsCategory data;
        ImageView img;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_recvcle_item);
            name = (TextView) itemView.findViewById(R.id.tv_recycle_item);
            itemView.setOnClickListener(this);
        }

        public void bindData(GoodsCategory goodsCategory) {
            this.data = goodsCategory;
            GlideUtils.setImageView(goodsCategory.getPicUrl(), img);
            name.setText(goodsCategory.getCategoryName());

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(UIUtils.getContext(), CategoryActivity.class);

            // The extra keys are string literals, so CategoryActivity must read these exact
            // strings. The classify id is sent as text, or as "0" when nothing has been bound yet.
            intent.putExtra("CategoryActivity.INTENT_KEY_ITEM",data == null ?
                    "0": data.getClassifyID() +"");
            intent.putExtra("CategoryActivity.INTENT_KEY_TYPE","ParentCategory");
            startActivity(intent);
        }
    }
}
