/*
 * JDBC access to open_flow_sell_order: look up one order by its number, and set its status code.
 */
package com.jalvivia.youqian.openapi.service;

import com.jalvivia.youqian.openapi.client.enums.OpenOrderStatusEnum;
import com.jalvivia.youqian.openapi.domain.OpenFlowSellOrderVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OpenFlowSellOrderService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The order with this number, or null when there is none.
     */
    public OpenFlowSellOrderVo selectOpenFlowSellOrderByOrderNo(String orderNo) {
        // singleResult returns null for no rows and throws IncorrectResultSizeDataAccessException
        // for more than one; BeanPropertyRowMapper maps order_no to orderNo, and likewise for the
        // other columns.
        return DataAccessUtils.singleResult(jdbcTemplate.query(
                "SELECT order_no, user_code, recommend_code, order_status FROM open_flow_sell_order WHERE order_no = ?",
                new BeanPropertyRowMapper<>(OpenFlowSellOrderVo.class), orderNo));
    }

    public void updateOpenFlowSellOrderStatus(String orderNo, OpenOrderStatusEnum orderStatus) {
        // Stores the enum's integer, for example 2 for REPAYMENT_FINISHED; the current status is
        // not checked, and a missing order updates zero rows without error.
        jdbcTemplate.update("UPDATE open_flow_sell_order SET order_status = ? WHERE order_no = ?", orderStatus.getType(), orderNo);
    }
}
