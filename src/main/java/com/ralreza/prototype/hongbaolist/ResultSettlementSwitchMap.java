package com.ralreza.prototype.hongbaolist;

import b.y;

import com.ralreza.prototype.data.model.HongBaoData;
import com.ralreza.prototype.data.model.HongBaoListData;

@y(a = 3, b = {1, 1, 16}, c = {1, 0, 3})
public final class ResultSettlementSwitchMap {
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType = new int[HongBaoListData.Response.Item.RewardType.values().length];
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType;

  static {
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[HongBaoListData.Response.Item.RewardType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[HongBaoListData.Response.Item.RewardType.GOLD.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoListData$Response$Item$RewardType[HongBaoListData.Response.Item.RewardType.MESSAGE.ordinal()] = 3;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType = new int[HongBaoData.OpenResult.RewardType.values().length];
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[HongBaoData.OpenResult.RewardType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[HongBaoData.OpenResult.RewardType.GOLD.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$OpenResult$RewardType[HongBaoData.OpenResult.RewardType.TIPS.ordinal()] = 3;
  }
}
