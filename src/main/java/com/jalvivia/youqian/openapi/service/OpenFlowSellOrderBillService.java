/*
 * JDBC writes to open_flow_sell_order_bill keyed by order_no: one insert that opens a bill and one
 * update that marks it settled.
 */
package com.jalvivia.youqian.openapi.service;

import com.jalvivia.youqian.openapi.domain.OpenFlowSellOrderBillVo;
import com.jalvivia.youqian.openapi.enums.OrderBillStatusEnum;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OpenFlowSellOrderBillService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void createOpenFlowSellOrderBill(OpenFlowSellOrderBillVo openFlowSellOrderBillVo) {
        // Null fields in the object are bound as SQL NULL; for example, a bill opened with only
        // orderNo leaves bill_status NULL, which GatewayTest sees after a transfer.
        jdbcTemplate.update("INSERT INTO open_flow_sell_order_bill (order_no, bill_status, paid_capital, paid_off_date) VALUES (?, ?, ?, ?)",
                openFlowSellOrderBillVo.getOrderNo(), openFlowSellOrderBillVo.getBillStatus(),
                openFlowSellOrderBillVo.getPaidCapital(), openFlowSellOrderBillVo.getPaidOffDate());
    }

    public void clearOpenFlowSellOrderBill(String orderNo, OrderBillStatusEnum billStatus, String paidCapital, Date paidOffDate) {
        // Rewrites status, capital and date together; an unknown orderNo updates zero rows without
        // error, and a null billStatus throws NullPointerException before any SQL runs.
        jdbcTemplate.update("UPDATE open_flow_sell_order_bill SET bill_status = ?, paid_capital = ?, paid_off_date = ? WHERE order_no = ?",
                billStatus.getType(), paidCapital, paidOffDate, orderNo);
    }
}
