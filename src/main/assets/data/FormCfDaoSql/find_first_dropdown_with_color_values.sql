select cfid, pk, cgid, tab_pk, drill_idx, val
from vw_cf_color_drop_down_vals
where tab_id = :p_wf_step_tab_id
order by order_num, _id
limit 1
