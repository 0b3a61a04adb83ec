/*
 * Holds the business's account reply as read-only values, with getters and no setters. The nested
 * CardEntity describes one bound bank card: its id, number, bank name and holder name.
 */
package com.st.zhongji.bean;

import java.util.List;

/**
 * Account profile of the business: real name, bound payout accounts, bank cards and balance.
 */
public class AgentInfo {

    private String fullname;
    private String idCard;
    private String bindWeixin;
    private String bindAlipay;
    /**
     * Amounts are doubles with no fixed scale, so a screen formats them before showing them.
     */
    private double userMoney;
    private double frozenMoney;
    /**
     * As an object field it is null until assigned, so it can be null rather than empty.
     */
    private List<CardEntity> cards;

    public String getFullname() {
        return fullname;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBindWeixin() {
        return bindWeixin;
    }

    public String getBindAlipay() {
        return bindAlipay;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public double getFrozenMoney() {
        return frozenMoney;
    }

    public List<CardEntity> getCards() {
        return cards;
    }

    /**
     * Each entry is one bank card bound to the business.
     */
    public static class CardEntity {

        /**
         * The card's id; bankNo holds the card number as a string, so no digits are lost to
         * numeric conversion.
         */
        private int id;
        private String bankNo;
        private String bankName;
        private String name;

        public int getId() {
            return id;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getName() {
            return name;
        }
    }
}
