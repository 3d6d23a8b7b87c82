/*
 * Holds one activity date, its ticket count and whether that date can be chosen, deriving the
 * choosable flag as values are set. setActDate resets isEnable from the date alone, while
 * setTickets can only clear it, so call order matters. Calling setActDate with a future date and
 * then setTickets(0) leaves it false. Calling setTickets(0) first and then setActDate with a
 * future date turns it back to true.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.welbelor.village.tourism.util.D_DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TourismActivityTicketStateEntity implements Parcelable {
    
    private String actDate;
    private int tickets;
    /**
     * Starts true, so a default-built entry is choosable until a setter clears it.
     */
    private boolean isEnable = true;//是否可选
    
    public TourismActivityTicketStateEntity() {
    }
    
    /**
     * Reads fields straight into place without the setters, so the parceled isEnable is kept even
     * if the date has passed since.
     */
    protected TourismActivityTicketStateEntity(final Parcel in) {
        this.actDate = in.readString();
        this.tickets = in.readInt();
        this.isEnable = in.readByte() != 0;
    }
    
    public String getActDate() {
        return actDate;
    }
    
    public void setActDate(final String actDate) {
        this.actDate = actDate;
        // A null result from this parse is treated like a past date below.
        final Date date = D_DateUtil.formatString(actDate, "yyyy-MM-dd");
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final Date dayDate = today.getTime();
        // The time compared against is the start of today, so an entry for today still counts as
        // selectable.
        if (date == null || date.getTime() < dayDate.getTime()) {
            //活动日期为空或者活动日期小于当前时间则不可报名
            isEnable = false;
        } else {
            isEnable = true;
        }
    }
    
    public int getTickets() {
        return tickets;
    }
    
    public void setTickets(final int tickets) {
        this.tickets = tickets;
        // Only clears the flag; a positive count never sets it back to true.
        if (isEnable() && this.tickets <= 0) {
            isEnable = false;
        }
    }
    
    public boolean isEnable() {
        return isEnable;
    }
    
    public void setEnable(final boolean enable) {
        isEnable = enable;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.actDate);
        dest.writeInt(this.tickets);
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
    }
    
    public static final Parcelable.Creator<TourismActivityTicketStateEntity> CREATOR
            = new Parcelable.Creator<TourismActivityTicketStateEntity>() {
        @Override
        public TourismActivityTicketStateEntity createFromParcel(final Parcel source) {
            return new TourismActivityTicketStateEntity(source);
        }
        
        @Override
        public TourismActivityTicketStateEntity[] newArray(final int size) {
            return new TourismActivityTicketStateEntity[size];
        }
    };
}
