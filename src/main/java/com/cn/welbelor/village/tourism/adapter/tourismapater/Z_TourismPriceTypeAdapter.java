/*
 * Lists ticket types as rows with a name, a struck-through original price, a present price and a
 * Z_AmountView counter. The counter's cap is the shared allTickets stock, replaced by the
 * per-person purchase limit when one is set. A change on a counter writes the chosen count back
 * into that row's TourismTicketEntity. It then totals the present price across the whole list and
 * reports the sum to OnSelectTourismTicketListener. The entities thus hold the selection state,
 * and getSelectedTicketMoney and getSelectedTicketList read it from them.
 */
package com.cn.welbelor.village.tourism.adapter.tourismapater;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.widget.Z_AmountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠类型Adapter
 */
public class Z_TourismPriceTypeAdapter extends BaseAdapter {
	private List<TourismTicketEntity> pricetype;
    private Z_AmountView.OnAmountChangeListener onAmountChangeListener = null;
	private Context context;
	private LayoutInflater mInflater;
    private OnSelectTourismTicketListener onSelectTourismTicketListener;
    /**
     * Stock used as each counter's cap until setAllTickets replaces it.
     */
    private int allTickets = 50;
	
	public Z_TourismPriceTypeAdapter(Context context,List<TourismTicketEntity> pricetype){
		this.context=context;
		this.pricetype=pricetype;
		mInflater=LayoutInflater.from(context);
    }

    /**
     * 设置数量选择监听器
     */
    public void setOnSelectTourismTicketListener(OnSelectTourismTicketListener onSelectTourismTicketListener) {
        this.onSelectTourismTicketListener = onSelectTourismTicketListener;
    }

    public void setOnAmountChangeListener(Z_AmountView.OnAmountChangeListener onAmountChangeListener) {
		this.onAmountChangeListener = onAmountChangeListener;
	}

    /**
     * 设置门票数量（库存）
     */
    public void setAllTickets(int all) {
        allTickets = all;
        // Redraws the visible rows so that each counter gets the new cap in getView.
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return pricetype.size();
	}

	@Override
	public Object getItem(int position) {
		return pricetype.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tourism_price_type_tiem, parent, false);
			holder = new Holder();
			holder.apply_adult = (TextView) convertView.findViewById(R.id.apply_adult);
            holder.apply_original_price = (TextView) convertView.findViewById(R.id.apply_original_price);
            holder.apply_present_price = (TextView) convertView.findViewById(R.id.apply_present_price);
            holder.amount_view      = (Z_AmountView) convertView.findViewById(R.id.amount_view);
            holder.layout_homebuying_restrictions =  convertView.findViewById(R.id.layout_homebuying_restrictions);
            holder.homebuying_restrictions        = (TextView) convertView.findViewById(R.id.tv_homebuying_restrictions);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
        final TourismTicketEntity info = pricetype.get(position);
        holder.apply_adult.setText(info.getGoodsName());
        // The double price is cast to float before formatting, so very large or very precise
        // prices lose precision in the text.
        holder.apply_original_price.setText("原价:" + D_SystemUitl.getFloatFormatString((float) info.getOriginalPrice()) + "元");
        holder.apply_present_price.setText("现价:" + D_SystemUitl.getFloatFormatString((float) info.getPresentPrice()) + "元");
        // The flag lives on this TextView's paint, so it stays on a recycled row; it is set again
        // on every bind anyway.
        holder.apply_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加删除样式到原价
        // This cap applies only when purchaseNum is 0; otherwise the limit set below replaces it,
        // so with allTickets 50 and purchaseNum 2 the cap is 2.
        holder.amount_view.setGoods_storage(allTickets); // 设置库存总量
        //设置商品限购
        if (info.getPurchaseNum() == 0) {
            holder.layout_homebuying_restrictions.setVisibility(View.GONE);
        } else {
            holder.layout_homebuying_restrictions.setVisibility(View.VISIBLE);
            holder.homebuying_restrictions.setText("每人限购" + info.getPurchaseNum() + "张");
            holder.amount_view.setGoods_storage(info.getPurchaseNum()); //限购数量
        }
        //list刷新重新复用view，AmountView选择门票数量
        XXKApplication.showLog("selectNum:"+ info.getNumber()+ " position:"+ position);
        // Restores the count from the entity, because a recycled counter may still show another
        // row's count.
        holder.amount_view.setAmount(info.getNumber());
        // A new listener is installed on each bind, replacing the one from the row this view
        // showed before.
        holder.amount_view.setOnAmountChangeListener(new Z_AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {

                // Both number and buyNum get the same value; number is what the total and the
                // selected list read.
                info.setNumber(amount); //记录当前门票种类选择的数量,直接更新list
				info.setBuyNum(amount);  //选中的门票数量
                if (null != onSelectTourismTicketListener) {
                    //当前购买总额
                    float totalPresent = getSelectedTicketMoney(1);
                    onSelectTourismTicketListener.onSelectTourismTicket(totalPresent);
                }
            }
        });
        return convertView;
	}

    /**
     * 列表中同名的门票数量
     */
    public int getTicketNumByName(String name) {
        // Counts list entries whose name matches, not chosen quantities; returns 0 when none
        // match.
        int num = 0;
        for (TourismTicketEntity tourismTicketEntity : pricetype) {
            if (tourismTicketEntity.getGoodsName().equals(name)) {
                num++;
            }
        }
        return num;
    }

	/**
	 * 获取已选择的门票总的原价或现价(0：原价 1：现价)
	 */
	public float getSelectedTicketMoney(int type) {
		// Any type other than 0 uses present price; for example counts 2 and 1 at prices 30 and 50
		// give 2*30 + 1*50 = 110.
		float totalMoneys = 0;
		for (TourismTicketEntity tourismTicketEntity : pricetype) {
			if (type == 0) {
				totalMoneys += tourismTicketEntity.getNumber() * tourismTicketEntity.getOriginalPrice();
			} else {
				totalMoneys += tourismTicketEntity.getNumber() * tourismTicketEntity.getPresentPrice();
			}
		}
		return totalMoneys;
	}

    /**
     * 获取当前选择门票的集合
     */
    public List<TourismTicketEntity> getSelectedTicketList() {
        // A new list on each call, holding the same entity objects, limited to entries with a
        // count above zero.
        List<TourismTicketEntity> selectTickets = new ArrayList<>();
        for (TourismTicketEntity tourismTicketEntity : pricetype) {
            if (tourismTicketEntity.getNumber() > 0) {
                selectTickets.add(tourismTicketEntity);
            }
        }
        return selectTickets;
    }

    /**
     * 设置不同名门票商品库存
     */
    @Deprecated
    private void setAmountGoodsStorage(Z_AmountView amountView, TourismTicketEntity info) {
        int allOthers = 0;
        for (TourismTicketEntity tourismTicketEntity : pricetype) {
            if (tourismTicketEntity != info) {
                allOthers  += tourismTicketEntity.getNumber();
            }
        }
        if (info.getPurchaseNum() == 0) {
            XXKApplication.showLog("goods_storage:" + (allTickets - allOthers));
            amountView.setGoods_storage(allTickets - allOthers);
        } else {
            amountView.setGoods_storage(info.getBuyNum());
        }
    }
	class Holder {
        Z_AmountView amount_view;
        TextView apply_adult, apply_original_price, apply_present_price,
                homebuying_restrictions;
        View layout_homebuying_restrictions;
    }

    /**
     * 选择门票接口
     */
    public interface OnSelectTourismTicketListener {
        /**
         * Receives the present-price total of all selected tickets after each counter change.
         */
        void onSelectTourismTicket(float money);
    }
}
