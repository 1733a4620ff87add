/*
 * Loads the push_order_base row that belongs to an order's user.
 */
package com.jalvivia.youqian.openapi.service;

import com.jalvivia.youqian.openapi.domain.OpenFlowSellOrderVo;
import com.jalvivia.youqian.openapi.domain.PushOrderBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class PushOrderBaseService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The push base of the order's user; throws when the user has none.
     */
    public PushOrderBase getPushOrderBaseByUserCode(OpenFlowSellOrderVo openFlowSellOrderVo) {
        // queryForObject throws EmptyResultDataAccessException when there is no row and
        // IncorrectResultSizeDataAccessException when there are several; a null argument fails
        // with NullPointerException.
        return jdbcTemplate.queryForObject(
                "SELECT order_info, apply_detail, bank_card_info, emergency_contact FROM push_order_base WHERE user_code = ?",
                new BeanPropertyRowMapper<>(PushOrderBase.class), openFlowSellOrderVo.getUserCode());
    }
}
