/*
 * Integer IDs naming two XML resources; the class is never instantiated.
 */
package com.zaldelor.sdk;

public final class R$xml {
   public static final int appsflyer_backup_rules = 2131820544;
   public static final int image_share_filepaths = 2131820549;

   private R$xml() {}
}
