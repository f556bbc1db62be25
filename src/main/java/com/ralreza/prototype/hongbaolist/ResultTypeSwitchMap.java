/*
 * Maps the ordinals of two grab-record enums, the order type and the sort order, to case numbers
 * for switch statements. Both arrays are built in the static initializer.
 */
package com.ralreza.prototype.hongbaolist;

import kotlin.Metadata;

import com.ralreza.prototype.data.proto.HongBaoProto.HongBaoResult;

@Metadata(k = 3, mv = {1, 1, 16}, bv = {1, 0, 3})
public final class ResultTypeSwitchMap {
  // Only MONEY and GOLD get cases, 1 and 2. Every other order type keeps 0 and falls to a switch's
  // default branch.
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType = new int[HongBaoResult.OrderType.values().length];
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType;

  static {
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType[HongBaoResult.OrderType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType[HongBaoResult.OrderType.GOLD.ordinal()] = 2;
    // The sort table numbers fastest, highest and luckiest as 1, 2 and 3. Any other sort constant
    // stays 0.
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType = new int[HongBaoResult.OrderSort.values().length];
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoResult.OrderSort.fastest.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoResult.OrderSort.highest.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoResult.OrderSort.luckiest.ordinal()] = 3;
  }
}
