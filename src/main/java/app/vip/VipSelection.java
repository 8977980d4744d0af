/*
 * Shared store for VIP benefit selections. It keeps two insertion-ordered maps keyed by String,
 * one for temporary picks and one for the original picks, and builds a fixed list of three benefit
 * plans on demand.
 */
package app.vip;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
    parameters = 0
)
public final class VipSelection {
   @NotNull
   public static final VipSelection INSTANCE = new VipSelection();
   /**
    * Callers change this mutable map in place through the getter. It starts empty and has no
    * locking.
    */
   @NotNull
   private static final Map<String, VipBenefitSelected> tempSelected;
   /**
    * A second, separate map with the same key type. Nothing here copies entries between the two
    * maps.
    */
   @NotNull
   private static final Map<String, VipBenefitSelected> originalSelected;
   public static final int $stable;

   private VipSelection() {
   }

   @NotNull
   public final Map<String, VipBenefitSelected> getTempSelected() {
      return tempSelected;
   }

   @NotNull
   public final Map<String, VipBenefitSelected> getOriginalSelected() {
      return originalSelected;
   }

   /**
    * Builds a new list on each call. All three items pass false as their last argument, so no plan
    * starts out flagged.
    */
   @NotNull
   public final List<VipBenefitItem> getVipPlans() {
      return CollectionsKt.listOf(
         new VipBenefitItem[]{
            new VipBenefitItem("personal_free", "个人会员免费", "personVip", false),
            new VipBenefitItem("enterprise_free", "企业会员免费", "enterpriseVipFree", false),
            new VipBenefitItem("enterprise_discount", "企业会员低价", "enterpriseVipHd", false)
         }
      );
   }

   static {
      $stable = 8;
      // LinkedHashMap keeps insertion order, so iterating the maps gives entries in the order they
      // were added.
      tempSelected = new LinkedHashMap<>();
      originalSelected = new LinkedHashMap<>();
   }
}
