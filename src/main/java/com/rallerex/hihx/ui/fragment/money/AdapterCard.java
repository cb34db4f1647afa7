/*
 * Lists a user's bound bank accounts in a RecyclerView and lets each row be unbound. Each row
 * shows the bank name and the last four digits of the account number, and tapping a row opens a
 * confirmation dialog. Confirming posts the account ID through removeBankAccount, and on a "200"
 * result the registered CallBackListener is invoked so the owner can reload. setData only replaces
 * the list, so the caller must refresh the adapter itself.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.BankAccount;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.ToastUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdapterCard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional listener told after a successful unbind; while null, nobody is notified.
     */
    CallBackListener callBackListener;

    /**
     * Swaps the list reference and logs it without calling any notify method.
     */
    public void setData(List<BankAccount> bankData) {
        LogUtils.d("集合大小" + bankData.size() + "  " + bankData.toString());
        this.bankData = bankData;
    }

    List<BankAccount> bankData;
    Context context;

    public AdapterCard(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_item_layout, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).bindData(bankData.get(position),context,position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return bankData == null ? 0 :bankData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iv_bank_item;
        TextView tv_bank_title;
        BankAccount bankAccount;
        Context context;
        /**
         * Row position captured at bind time; the dialog's confirm button uses it to look the
         * account up again in bankData.
         */
        int pos ;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bank_item = (ImageView) itemView.findViewById(R.id.iv_bank_item);
            tv_bank_title = (TextView) itemView.findViewById(R.id.tv_bank_title);
            itemView.setOnClickListener(this);
        }

        /**
         * Caches the account and context for onClick, so a row must be bound before it can be
         * clicked.
         */
        public void bindData(BankAccount bankAccount, Context context, int position) {
            pos = position;
            this.bankAccount = bankAccount;
            this.context = context;
            GlideUtils.setRoundImageView(bankAccount.getPicUrl(),iv_bank_item);
            String accountNumber = bankAccount.getAccountNumber();
            // Label is the bank name followed by the last four characters in parentheses, e.g.
            // number 6222021234567890 gives "BankName(7890)".
            tv_bank_title.setText(bankAccount.getBankName() + "("+accountNumber.substring(accountNumber.length() -
                    4,accountNumber.length() )+")");
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            builder.setTitle("解除绑定!");
            String accountNumber = bankAccount.getAccountNumber().substring
                    (bankAccount.getAccountNumber().length() -
                    4,bankAccount.getAccountNumber().length() );
            // The dialog repeats the holder name and last four digits so the user can see which
            // card will be removed.
            builder.setMessage(bankAccount.getAccountName()+",尾号("+accountNumber+")");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    removeBankAccount(bankData.get(pos).getAccountID());
                    dialogInterface.dismiss();
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends {"AccountID":id} as the request body. Only a result string of "200" counts as success,
     * which fires the callback before the success toast; anything else, including a null result,
     * shows the failure toast, and network failures show the shared network-error toast.
     */
    private void removeBankAccount(int accid) {
        MyApiClient myApiClient = new MyApiClient();
        String param = "{\"AccountID\":"+accid+"}";
        myApiClient.removeBankAccount(param, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {

                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")){
                    if (callBackListener != null){
                        callBackListener.callBack();
                    }
                    ToastUtils.showToast("解除绑定成功!");
                }else {
                    ToastUtils.showToast("解除绑定失败!");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * Implemented by the owner of the list to reload it after an account is removed.
     */
    public  interface CallBackListener{
        void callBack();
    }
    public void setCallBack(CallBackListener callBack){
        this.callBackListener  = callBack;
    }
}
