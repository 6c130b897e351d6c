package com.calrelio.small_bee.bean;

/**
 * The expense record OkUtil delivers, under this package's name.
 */
public class PayBean extends com.calrelio.api.PayBean {
}
