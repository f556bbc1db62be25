/*
 * Holds two lookup tables that turn the ordinal of a reward-type enum into a small case number for
 * switch statements. One table is indexed by the grab-response reward type and the other by the
 * exit-result reward type. Both tables are filled once, in the static initializer, when the class
 * is first used.
 */
package com.ralreza.prototype.hongbaolist;

import kotlin.Metadata;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.HongBaoProto.QiangHongBaoResponse;

@Metadata(k = 3, mv = {1, 1, 16}, bv = {1, 0, 3})
public final class ResultSettlementSwitchMap {
  // Sized by the enum's value count. Any constant not assigned below stays 0 and falls to a
  // switch's default branch.
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType = new int[QiangHongBaoResponse.RewardType.values().length];
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType;

  static {
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[QiangHongBaoResponse.RewardType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[QiangHongBaoResponse.RewardType.GOLD.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[QiangHongBaoResponse.RewardType.MESSAGE.ordinal()] = 3;
    // Created inside the static block after the first table is filled. Here TIPS gets case 3,
    // where the other table gives case 3 to MESSAGE.
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType = new int[ExitResult.HongBaoResult.RewardType.values().length];
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[ExitResult.HongBaoResult.RewardType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[ExitResult.HongBaoResult.RewardType.GOLD.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[ExitResult.HongBaoResult.RewardType.TIPS.ordinal()] = 3;
  }
}
